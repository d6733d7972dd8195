package com.jd.lib.commune;

/**
 * Written by hand as the data-binding compiler writes it: the ids of the layout variables.
 */
public class BR {
        public static final int _all = 0;
        public static final int question = 1;
}
