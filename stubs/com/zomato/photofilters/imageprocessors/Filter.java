// Stand-in for the photo filter library's Filter, which no registry here serves. Only its
// no-argument constructor is called.
package com.zomato.photofilters.imageprocessors;

/**
 * Unlike the library's Filter, it has no processFilter, so it filters nothing.
 */
public class Filter {
}
