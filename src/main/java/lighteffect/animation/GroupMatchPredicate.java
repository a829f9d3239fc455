/*
 * Predicate chosen by kind. Kind 0 matches groups whose parent is the target group, compared by
 * identity, for cancelGroup. Other kinds forward the element and a Kotlin function to a static
 * invokePredicate helper.
 */
package lighteffect.animation;

import com.vivo.usage_stats.model.TimeManagerAppDetailModel;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class GroupMatchPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public GroupMatchPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AnimationGroup parentGroup = (AnimationGroup) target;
                // Groups registered in the manager have a null parent, so only restart copies
                // match.
                return ((AnimationGroup) obj).parent == parentGroup;
            default:
                return TimeManagerAppDetailModel.invokePredicate(obj, (Function1) target);
        }
    }
}
