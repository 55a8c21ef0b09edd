/*
 * Stand-in for the support library's FragmentTransaction: holds the framework's.
 */
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** add */
    public FragmentTransaction a(int containerId, android.app.Fragment fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    /** replace */
    public FragmentTransaction b(int containerId, android.app.Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** remove */
    public FragmentTransaction a(android.app.Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** hide */
    public FragmentTransaction b(android.app.Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    /** show */
    public FragmentTransaction c(android.app.Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    /** commit */
    public int c() {
        return transaction.commit();
    }
}
