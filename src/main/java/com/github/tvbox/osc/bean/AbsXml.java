/*
 * Holder for one page of results: the Movie whose video list a loader fills in.
 */
package com.github.tvbox.osc.bean;

public class AbsXml {
    public Movie movie;
}
