/*
 * Holds static values that are shared across the app: the app's store page address, and an array
 * of drawable resource IDs for the frame images.
 */
package com.solletor.art.photoframes.constant;

import com.solletor.art.photoframes.R;

public class Constant {
	
	/**
	 * Used by the share actions in MainActivity and ImageDetail and by ImageDetail's email.
	 */
	public static String AppUrl = "https://play.google.com/store/apps/details?id=com.solletor.art.photoframes";
	
	/**
	 * Holds 90 drawable IDs in order. The sequence skips sf_48, sf_49 and sf_87, so an entry's
	 * index is not its number minus one after those gaps. For example, index 46 is sf_47 but index
	 * 47 is sf_50, and index 84 is sf_88.
	 */
	public static int[] imageGallery = {R.drawable.sf_1, R.drawable.sf_2,
		R.drawable.sf_3, R.drawable.sf_4, R.drawable.sf_5, R.drawable.sf_6,
		R.drawable.sf_7, R.drawable.sf_8, R.drawable.sf_9, R.drawable.sf_10,
		R.drawable.sf_11, R.drawable.sf_12, R.drawable.sf_13,
		R.drawable.sf_14, R.drawable.sf_15, R.drawable.sf_16,
		R.drawable.sf_17, R.drawable.sf_18, R.drawable.sf_19,
		R.drawable.sf_20, R.drawable.sf_21, R.drawable.sf_22,
		R.drawable.sf_23, R.drawable.sf_24, R.drawable.sf_25,
		R.drawable.sf_26, R.drawable.sf_27, R.drawable.sf_28,
		R.drawable.sf_29, R.drawable.sf_30, R.drawable.sf_31,
		R.drawable.sf_32, R.drawable.sf_33, R.drawable.sf_34,
		R.drawable.sf_35, R.drawable.sf_36, R.drawable.sf_37,
		R.drawable.sf_38, R.drawable.sf_39, R.drawable.sf_40,
		R.drawable.sf_41, R.drawable.sf_42, R.drawable.sf_43,
		R.drawable.sf_44, R.drawable.sf_45, R.drawable.sf_46,
		R.drawable.sf_47, R.drawable.sf_50, R.drawable.sf_51,
		R.drawable.sf_52, R.drawable.sf_53, R.drawable.sf_54,
		R.drawable.sf_55, R.drawable.sf_56, R.drawable.sf_57,
		R.drawable.sf_58, R.drawable.sf_59, R.drawable.sf_60,
		R.drawable.sf_61, R.drawable.sf_62, R.drawable.sf_63,
		R.drawable.sf_64, R.drawable.sf_65, R.drawable.sf_66,
		R.drawable.sf_67, R.drawable.sf_68, R.drawable.sf_69,
		R.drawable.sf_70, R.drawable.sf_71, R.drawable.sf_72,
		R.drawable.sf_73, R.drawable.sf_74, R.drawable.sf_75,
		R.drawable.sf_76, R.drawable.sf_77, R.drawable.sf_78,
		R.drawable.sf_79, R.drawable.sf_80, R.drawable.sf_81,
		R.drawable.sf_82, R.drawable.sf_83,R.drawable.sf_84,
		R.drawable.sf_85, R.drawable.sf_86, R.drawable.sf_88, R.drawable.sf_89,
		R.drawable.sf_90, R.drawable.sf_91, R.drawable.sf_92,R.drawable.sf_93

	};

}
