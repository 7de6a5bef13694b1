package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagPairSetter implements Function2 {
    public final BooleanHolder firstFlag;
    public final BooleanHolder secondFlag;

    public FlagPairSetter(BooleanHolder firstFlag, BooleanHolder secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments must be non-null Booleans. A null or another type throws before either
        // flag changes.
        boolean first = ((Boolean) obj).booleanValue();
        boolean second = ((Boolean) obj2).booleanValue();
        firstFlag.value = first;
        secondFlag.value = second;
        return Unit.INSTANCE;
    }
}
