/*
 * Pairs a list of emojis with its page index and an optional page size, which the two-argument
 * constructor leaves at 0.
 */
package com.tencent.privaza.face.emoji;

import java.io.Serializable;
import java.util.List;

public class EmojiPage implements Serializable {

	private List<Emoji> emojis;

	private int pageIndex;

	private int pageSize;
	
	public EmojiPage(List<Emoji> emojis, int pageIndex) {
		// Stores the caller's list itself, so later changes to that list show through getEmojis.
		this.emojis = emojis;
		this.pageIndex = pageIndex;
        this.pageSize = 0;
	}
	
	public EmojiPage(List<Emoji> emojis, int pageIndex, int pageSize) {
        this.emojis = emojis;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
	
	public List<Emoji> getEmojis() {
		return emojis;
	}

	public int getPageIndex() {
		return pageIndex;
	}
	
	public int getPageSize() {
		return pageSize;
	}

	public void setEmojis(List<Emoji> emojis) {
		this.emojis = emojis;
	}

}
