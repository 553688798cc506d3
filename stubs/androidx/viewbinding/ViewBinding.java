// Stand-in for androidx.viewbinding (not served): the type that PermissionX's generated bindings
// implement, which its dialogs need to load.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
