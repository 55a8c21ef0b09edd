/*
 * Stand-in for a sectioned RecyclerView adapter library (its served builds need AndroidX): the
 * layouts of one section, built by
 * new SectionParameters.Builder(itemLayout).headerResourceId(headerLayout).build().
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionParameters {
    final int itemLayout;
    final int headerLayout;

    private SectionParameters(Builder builder) {
        itemLayout = builder.itemLayout;
        headerLayout = builder.headerLayout;
    }

    public static final class Builder {
        private final int itemLayout;
        private int headerLayout;

        public Builder(int itemLayout) {
            this.itemLayout = itemLayout;
        }

        public Builder headerResourceId(int headerLayout) {
            this.headerLayout = headerLayout;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
