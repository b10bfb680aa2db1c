/*
 * An ImageView that adds only the constructor layout inflation calls.
 */
package collageview;

import android.content.*;
import android.util.*;
import android.widget.*;

public class CollageView extends ImageView {
    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
