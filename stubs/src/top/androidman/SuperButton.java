// Stand-in for the unserved SuperButton library (top.androidman): a button-like text view; the app only
// finds it and sets its click listener.
package top.androidman;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SuperButton extends AppCompatTextView {

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
