// Stand-in for androidx.viewbinding:viewbinding (ViewBinding), written from the generated bindings' use of it.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: it holds the views of one layout and gives the root view of it. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
