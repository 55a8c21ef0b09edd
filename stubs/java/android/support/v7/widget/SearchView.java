/*
 * Stand-in for the support library's SearchView: the framework SearchView with the support
 * library's query listener.
 */
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    public void setOnQueryTextListener(final c_2 listener) {
        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.a(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.b(newText);
            }
        });
    }

    /** Query listener: a(submitted), b(changed). */
    public interface c_2 {
        boolean a(String query);

        boolean b(String newText);
    }
}
