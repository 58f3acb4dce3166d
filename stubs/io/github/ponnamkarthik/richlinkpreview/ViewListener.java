// Stand-in for richlinkpreview ViewListener: told when a link preview is shown or fails.
package io.github.ponnamkarthik.richlinkpreview;

public interface ViewListener {
    void onSuccess(boolean status);

    void onError(Exception e);
}
