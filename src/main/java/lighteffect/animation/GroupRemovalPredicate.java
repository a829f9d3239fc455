/*
 * Predicate chosen by kind. Kind 0 matches groups whose manager is the target manager, compared by
 * identity. Other kinds forward the element and a Kotlin function to a static invokePredicate
 * helper.
 */
package lighteffect.animation;

import com.vivo.usage_stats.model.TimeManagerTypeDetailModel;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class GroupRemovalPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public GroupRemovalPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AnimationGroup animationGroup = (AnimationGroup) obj;
                AnimationManager animationManager = (AnimationManager) target;
                // Matches groups from every id of that manager, not just one.
                return animationGroup.manager == animationManager;
            default:
                return TimeManagerTypeDetailModel.invokePredicate(obj, (Function1) target);
        }
    }
}
