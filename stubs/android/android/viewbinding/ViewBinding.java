// Stand-in for the view-binding interface (com.android.databinding:viewbinding, not served by Maven
// Central) that the data-binding library's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
