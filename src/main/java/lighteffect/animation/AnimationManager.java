/*
 * Registers tasks under integer ids and starts or stops them by posting work to the dispatcher's
 * main-thread handler. addAnimation creates a group per id on first use and ignores null or
 * repeated tasks. restartAnimations first posts removal of every running group owned by this
 * manager, then posts a new copy of the id's group. Both go to the same handler, so the removal
 * runs first. The registered group itself is never run; only fresh copies with a zeroed clock are.
 */
package lighteffect.animation;

import java.util.ArrayList;
import java.util.HashMap;

public final class AnimationManager {
    public AnimationDispatcher dispatcher;
    public final HashMap<Integer, AnimationGroup> groups;

    public AnimationManager() {
        this.dispatcher = new AnimationDispatcher();
        this.groups = new HashMap<>();
    }

    /**
     * @param id 组id
     * @param animation  动画
     */
    public final void addAnimation(int id, AnimationTask animation) {
        if (animation != null) {
            HashMap<Integer, AnimationGroup> hashMap = this.groups;
            AnimationGroup group = hashMap.get(id);
            if (group == null) {
                group = new AnimationGroup(this);
                hashMap.put(id, group);
            }
            ArrayList arrayList = group.animations;
            // AnimationTask keeps Object identity equality, so only the same instance is skipped,
            // and it can still be added under another id.
            boolean contains = arrayList.contains(animation);
            if (!contains) {
                arrayList.add(animation);
            }
        }
    }

    public final void removeAnimations(int index) {
        AnimationGroup group = this.groups.get(index);
        if (group != null) {
            AnimationDispatcher dispatcher = this.dispatcher;
            // Removes only copies started from this group; copies of other ids keep running.
            dispatcher.handler.post(() -> dispatcher.cancelGroup(group));
        }
    }

    public final void restartAnimations(int index) {
        AnimationGroup copy;
        AnimationGroup group = this.groups.get(index);
        if (group != null) {
            AnimationDispatcher dispatcher = this.dispatcher;
            // Kind 0 with no runnable removes every running group whose manager is this manager,
            // across all ids.
            dispatcher.handler.post(new DispatchTask(dispatcher, this, 0, null));
            final AnimationDispatcher dispatcher2 = this.dispatcher;
            final AnimationManager manager = group.manager;
            // The copy shares the task objects, but its clock is zero, so progress restarts from
            // the first frame after the start.
            copy = new AnimationGroup(manager);
            copy.animations.addAll(group.animations);
            copy.parent = group;
            dispatcher2.handler.post(() -> dispatcher2.startGroup(copy));
        }
    }

    public final void setDefaultFrameRate() {
        AnimationDispatcher animationDispatcher = this.dispatcher;
        // At 60 fps the interval is 16 ms.
        animationDispatcher.setFrameRate(60);
    }

    public interface FinishListener {
        void onFinish();
    }
}
