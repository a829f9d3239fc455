/*
 * Supplies the rows of the new-features list from Function items, showing a trimmed title, a
 * trimmed introduction and an icon loaded asynchronously. getView inflates an LTR or RTL row
 * layout found by resource name and caches its three views in a ViewHolder tag. It then forces a
 * fixed row height from a dimen resource and binds the item. Each icon load is an ImageLoader task
 * that is also added to ImageLoader.pendingTasks, so FeaturesDialog can cancel outstanding loads
 * on detach. mItems is assigned from outside and read directly.
 */
package tips.dialog;

import app.imageloader.ImageLoader;
import app.imageloader.LibUtil;
import app.logging.SystemCompatUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.tipssdk.data.bean.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * FeaturesAdapter类继承自 BaseAdapter
 * 负责连接数据源（一组 Function 对象）和要显示的 ListView，控制如何显示数据列表
 */
public final class FeaturesAdapter extends BaseAdapter {
    // 数据源，使用 ArrayList 存储 Function 对象列表
    public ArrayList mItems;

    //ViewHolder 模式的持有者类
    // 静态内部类，用于存储每个列表项的视图组件
    public static final class ViewHolder {
        public ImageView icon;          // 显示功能图标的 ImageView
        public TextView title;          // 显示功能标题的 TextView
        public TextView content;        // 显示功能内容的 TextView
    }

    //根据 position 获取对应的 Function 对象
    @Override
    public Object getItem(int position) {
        // The cast expects every element to be a Function or null; an out-of-range position throws
        // from ArrayList.get.
        return (Function)mItems.get(position);
    }

    //根据 position 返回该项的 ID
    //由于这里直接返回 position，所以每个项的 ID 就是它的位置
    @Override
    public long getItemId(int position) {
        return position;
    }

    // 返回数据集中项的总数
    // 如果数据源为空，则返回 0
    @Override
    public int getCount() {
        // A null mItems yields zero rows, so the ListView has no position to request from getView,
        // which reads mItems without a null check.
        return mItems == null?0:mItems.size();
    }

    /**
     * 关键方法: 创建并填充视图
     * @param position 列表项的位置
     * @param convertView  可复用的视图，避免重复创建
     * @param parent  父容器
     * @return 每个位置的视图将被显示在 ListView 中。
     */
    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        // 获取上下文 - 所有 Android UI 都需要上下文才能加载资源、访问主题等
        Context context = parent.getContext();
        if(context == null) {
            return null;
        }

        ViewHolder viewHolder;

        // 使用 ViewHolder 模式优化列表性能
        // 第一阶段：如果 convertView 为 null，则加载布局并创建新的 ViewHolder
        if(convertView == null) {
            // 使用 LibUtil 获取资源 ID
            int itemLayoutId = LibUtil.getResourceId(context,"layout","tips_sdk_layout_dialog_item");
            // 处理RTL（从右到左）布局适配
            Configuration config = context.getResources().getConfiguration();
            // The RTL layout is chosen only when a row is first inflated, so a reused row keeps
            // the layout it was created with.
            if(config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                itemLayoutId = LibUtil.getResourceId(context,"layout","tips_sdk_layout_dialog_item_rtl");
            }

            // 加载布局文件，convertView将是布局的根视图
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent leaves the row without LayoutParams, which is why the
            // height step creates them when they are missing.
            convertView = inflater.inflate(itemLayoutId, null);

            // 创建并初始化 ViewHolder
            viewHolder = new ViewHolder();
            // 获取 ViewHolder 中的各个视图组件
            Context viewContext = convertView.getContext();
            // If the view has no context, the holder's views stay null; each later use of them is
            // null-checked.
            if (viewContext != null) {
                viewHolder.icon = (ImageView)convertView.findViewById(LibUtil.getResourceId(viewContext, "id", "tips_sdk_item_icon"));
                viewHolder.title = (TextView)convertView.findViewById(LibUtil.getResourceId(viewContext, "id", "tips_sdk_item_title"));
                viewHolder.content = (TextView)convertView.findViewById(LibUtil.getResourceId(viewContext, "id", "tips_sdk_item_content"));
            }

            //将 ViewHolder 存储为视图的标签，供以后复用
            convertView.setTag(viewHolder);
        }
        else
        {
            // 第二阶段：复用现有视图，直接从标签获取 ViewHolder
            // 优化性能，避免重复调用 findViewById()
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //  动态调整项的高度。
        try{
            // 获取当前列表项的布局参数
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            if(layoutParams == null) {
                // 如果没有现有参数，创建新的参数：宽度填满父布局，高度根据内容
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            int heightResId = LibUtil.getResourceId(context, "dimen",  "tips_sdk_dialog_item_height");
            // 根据dimen资源获取实际高度
            int height = (int) context.getResources().getDimension(heightResId);
            // The dimen overrides WRAP_CONTENT, and the cast truncates, so a dimen of 72.6 px
            // gives every row a height of exactly 72 px.
            layoutParams.height = height;

            convertView.setLayoutParams(layoutParams);
        }catch (Exception e) {
            // Any failure in the height step is only logged, and the row is still bound and
            // returned.
            SystemCompatUtils.errorLogThrowable("DiologAdapter",e);
        }
        // 图标宽度和高度
        int iconWidthResId = LibUtil.getResourceId(context,"dimen","tips_sdk_dialog_item_icon_width");
        int iconHeightResId = LibUtil.getResourceId(context,"dimen","tips_sdk_dialog_item_icon_height");
        // These pixel sizes, truncated, become each load task's requested width and height.
        int imageWidth = (int) context.getResources().getDimension(iconWidthResId);
        int imageHeight = (int) context.getResources().getDimension(iconHeightResId);

        // A null entry skips all binding and returns the row as it is.
        final Function function = (Function)mItems.get(position);
        if(function != null) {
            String itemTitle = function.getFunName();
            String itemContent = function.getFunIntroduction();
            String itemIcon = function.getFunIcon();
            // 设置标题文本
            if (!TextUtils.isEmpty(itemTitle) && !TextUtils.isEmpty(itemTitle.trim())){
                // Text is bound only when it has non-whitespace characters; for example, "  Dark
                // mode " is shown as "Dark mode".
                TextView title = viewHolder.title;
                String titleText = itemTitle.trim();
                if(title != null && !TextUtils.isEmpty(titleText)) {
                    title.setText(titleText);
                }
            } else if (viewHolder.title != null) {
                // Blank or null text clears the view, so a recycled row does not keep the previous
                // item's title; the introduction below is cleared the same way.
                viewHolder.title.setText("");
            }
            // 设置内容文本
            if (!TextUtils.isEmpty(itemContent) && !TextUtils.isEmpty(itemContent.trim())){
                TextView content = viewHolder.content;
                String contentText = itemContent.trim();
                if(content != null &&  !TextUtils.isEmpty(contentText)) {
                    content.setText(contentText);
                }
            } else if (viewHolder.content != null) {
                viewHolder.content.setText("");
            }
            // 设置图标 - 异步加载
            if (!TextUtils.isEmpty(itemIcon) && !TextUtils.isEmpty(itemIcon.trim()) && viewHolder.icon != null){
                // A request is made only with a non-blank URL and an existing ImageView; otherwise
                // the ImageView keeps what it already shows.
                ImageLoader imageLoader = ImageLoader.getInstance();
                String[] iconUrls = {itemIcon.trim()};
                ImageLoader.LoadImageTask task = new ImageLoader.LoadImageTask();
                // The weak reference lets a discarded row's ImageView be collected while its load
                // is still pending.
                task.imageViewRef = new WeakReference<>(viewHolder.icon);
                task.reqWidth = imageWidth;
                task.reqHeight = imageHeight;
                // Runs on the loader's own executor rather than AsyncTask's default, with the
                // trimmed URL as its only parameter.
                task.executeOnExecutor(imageLoader.executor, iconUrls);
                // 记录异步任务，在弹窗销毁时能够取消未完成的请求。
                LinkedList tasks = ImageLoader.pendingTasks;
                // With a null pendingTasks, the task still runs but cannot be cancelled when the
                // dialog detaches.
                if (tasks != null) {
                    tasks.add(task);
                }
            }
        }

        return convertView;
    }
}
