/*
 * Video details, holding only the download address.
 */
package com.github.tvbox.osc.bean;

public class VodInfo {
    public String downLoadUrl;
}
