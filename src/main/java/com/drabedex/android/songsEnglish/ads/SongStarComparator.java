package com.drabedex.android.songsEnglish.ads;

import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.Comparator;

final class SongStarComparator implements Comparator
{

	/**
	 * Compare the star value of two SongEntity objects.
	 * @param e1 the first entity
	 * @param e2 the second entity
	 * @return an integer representing the comparison result
	 */
	public int compareStars(SongEntity e1, SongEntity e2) {
		String star1 = e1.getStar();
		String star2 = e2.getStar();
		
		// An empty star string counts as 0; a non-numeric one makes parseInt throw
		// NumberFormatException, so both values must be empty or digits.
		int star1Int = Integer.parseInt(star1.length()>0?star1:"0");
		int star2Int = Integer.parseInt(star2.length()>0?star2:"0");
		
		// Inverted result so sorting puts the highest star first, e.g. stars 5 and 2 give -1.
		if (star1Int < star2Int) {
			return 1;
		}
		else if (star1Int == star2Int) {
			return 0;
		}
		else if (star1Int > star2Int) {
			return -1;
		}
		else {
			return 0;
		}
	}

	@Override
	public int compare(Object first, Object second) {
		return compareStars((SongEntity)first, (SongEntity)second);
	}
	
}
