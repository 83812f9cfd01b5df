/*
 * Holds an integer id plus content and title strings, with no behavior.
 */
package com.game.sdk.domain;

public class NoticeInfo {
    public int id;
    public String content;
    public String title;
}
