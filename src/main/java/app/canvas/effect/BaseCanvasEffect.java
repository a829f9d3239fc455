package app.canvas.effect;

import android.content.Context;

import app.blur2.RenderTree;
import app.util2.AppUtils;
import lighteffect.animation.AnimationDispatcher;
import lighteffect.animation.AnimationGroup;
import lighteffect.animation.AnimationManager;
import lighteffect.animation.AnimationTask;
import lighteffect.animation.DispatchTask;

/**
 * 创建视觉效果
 */
public class BaseCanvasEffect extends RenderTree {

  public boolean running = false;

  /**
   * Group 0 is the default group that addEffect uses.
   */
  public final AnimationManager effectGroups = new AnimationManager();
  public int lastGroup;
  // The frame rate the effect's controller runs it at; the draw trace names it.
  public int fps;

  public BaseCanvasEffect(Context context) {
    super(context);
  }

  public final void addEffectToGroup(int groupId, AnimationTask effect) {
    effectGroups.addAnimation(groupId, effect);
  }

  public final void addEffect(AnimationTask effect) {
    effectGroups.addAnimation(0, effect);
  }

  public boolean supportsHardwareCanvas() {
    return true;
  }

  /**
   * Cancels the group, then starts a copy of it. The start runs after the cancel because both are
   * posted in that order to the dispatcher handler.
   */
  public final void playTogether(int aniGroupId) {
    AppUtils.logDebug("BaseCanvasEffect", "playTogether groupId:" + aniGroupId + " id:" + traceTag);
    AnimationManager manager = this.effectGroups;
    AnimationGroup group = manager.groups.get(aniGroupId);
    if (group != null) {
      AnimationDispatcher dispatcher = manager.dispatcher;
      dispatcher.handler.post(() -> dispatcher.cancelGroup(group));
      AnimationDispatcher nextDispatcher = manager.dispatcher;
      // 复制分组后重新播放
      AnimationGroup copy = new AnimationGroup(group.manager);
      // The copy takes a snapshot of the task list, so later changes to the group do not affect
      // this run. parent keeps a link back to the original group.
      copy.animations.addAll(group.animations);
      copy.parent = group;
      nextDispatcher.handler.post(() -> nextDispatcher.startGroup(copy));
    }
  }

  /**
   * Stops work for every group by posting to the dispatcher thread; nothing stops on the calling
   * thread.
   */
  public final void stop() {
    AppUtils.logDebug("BaseCanvasEffect", "stop id:" + traceTag);
    AnimationManager manager = this.effectGroups;
    AnimationDispatcher dispatcher = manager.dispatcher;
    dispatcher.handler.post(new DispatchTask(dispatcher, manager, 0, null));
  }

  public final void stopGroup(int groupId) {
    AppUtils.logDebug("BaseCanvasEffect", "stop groupId:" + groupId + " id:" + traceTag);
    effectGroups.removeAnimations(groupId);
  }
}
