/*
 * Stand-in for a sectioned RecyclerView adapter library (its served builds need AndroidX): the
 * layouts of one section, built by new b_2.a_2(itemLayout).a(headerLayout).a().
 */
package b.a.a.a;

public final class b_2 {
    final int itemLayout;
    final int headerLayout;

    private b_2(a_2 builder) {
        itemLayout = builder.itemLayout;
        headerLayout = builder.headerLayout;
    }

    public static final class a_2 {
        private final int itemLayout;
        private int headerLayout;

        public a_2(int itemLayout) {
            this.itemLayout = itemLayout;
        }

        /** The header layout. */
        public a_2 a(int headerLayout) {
            this.headerLayout = headerLayout;
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2(this);
        }
    }
}
