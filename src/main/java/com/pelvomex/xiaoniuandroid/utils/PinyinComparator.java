/*
 * Orders contacts for an indexed list.
 */
package com.pelvomex.xiaoniuandroid.utils;

import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<LinkmanInfo> {

	@Override
	public int compare(LinkmanInfo o1, LinkmanInfo o2) {
		// "#" entries sort after every lettered one; a null sortLetters throws
		// NullPointerException.
		boolean other1 = o1.getSortLetters().equals("#");
		if (other1 != o2.getSortLetters().equals("#")) {
			return other1 ? 1 : -1;
		}
		int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
		CharacterParser parser = CharacterParser.getInstance();
		// Ties on the letter fall back to the pinyin spelling of the names, for example "li"
		// before "liu".
		return byLetter != 0 ? byLetter : parser.getSpelling(o1.getName()).compareTo(parser.getSpelling(o2.getName()));
	}
}
