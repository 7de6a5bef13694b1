/*
 * A two-argument function that copies its first Boolean argument into firstFlag and its second
 * into secondFlag, then returns Unit. A non-Boolean argument fails the cast, and a null one fails
 * unboxing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class FlagPairSetter implements Function2 {
    public final Ref.BooleanRef firstFlag;
    public final Ref.BooleanRef secondFlag;

    public FlagPairSetter(Ref.BooleanRef firstFlag, Ref.BooleanRef secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean first = ((Boolean) obj).booleanValue();
        boolean second = ((Boolean) obj2).booleanValue();
        firstFlag.element = first;
        secondFlag.element = second;
        return Unit.INSTANCE;
    }
}
