/*
 * Handles a dialog button by trimming the EditText's text, passing it through
 * StringUtils.normalize and comparing it with the value held by the AppSettings singleton. Only a
 * value that differs is stored, and only then is onConfirm called.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public ConfirmClickListener(EditText input, Function0 onConfirm) {
        this.input = input;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String value = StringUtils.normalize(StringsKt.trim(input.getText().toString()).toString());
        AppSettings settings = AppSettings.INSTANCE;
        if (!Intrinsics.areEqual(settings.getValue(), value)) {
            settings.setValue(value);
            onConfirm.invoke();
        }
    }

    public final EditText input;

    public final Function0 onConfirm;
}
