/*
 * Stand-in for the support library's FragmentTransaction: holds the framework's.
 */
package android.support.v4.app;

/**
 * Has only add, replace, remove, hide, show and commit; the support class also has attach, detach,
 * commitNow.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerId, android.app.Fragment fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    public FragmentTransaction replace(int containerId, android.app.Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    public FragmentTransaction remove(android.app.Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public FragmentTransaction hide(android.app.Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public FragmentTransaction show(android.app.Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
