package com.drabedex.android.songsEnglish.ads;

import com.drabedex.android.songsEnglish.domain.DownSave;

import java.util.Comparator;

final class DownSaveTotalComparator implements Comparator
{

	/**
	 * Compare the totallong value of two DownSave objects.
	 * @param e1 the first entity
	 * @param e2 the second entity
	 * @return an integer representing the comparison result
	 */
	public int compareTotal(DownSave e1, DownSave e2) {
		long total1 = e1.getTotallong();
		long total2 = e2.getTotallong();
		
		// Inverted result so sorting puts the largest totallong first; comparing with < and ==
		// avoids the overflow a subtraction could hit.
		if (total1 < total2) {
			return 1;
		}
		else if (total1 == total2) {
			return 0;
		}
		else if (total1 > total2) {
			return -1;
		}
		else {
			return 0;
		}
	}

	@Override
	public int compare(Object first, Object second) {
		return compareTotal((DownSave)first, (DownSave)second);
	}
	
}
