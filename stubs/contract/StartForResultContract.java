// Stand-in: StartActivityForResult under the name the code imports; the result comes back as b_2.
package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.b_2;
import androidx.activity.result.contract.ActivityResultContract;

public final class StartForResultContract extends ActivityResultContract<Intent, b_2> {

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public b_2 parseResult(int resultCode, Intent intent) {
        return new b_2(resultCode, intent);
    }
}
