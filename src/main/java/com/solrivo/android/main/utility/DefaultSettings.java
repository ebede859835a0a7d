/*
 * Writes one fixed set of values into static AppConstants fields, choosing defaultCount and the
 * option and feature flags by whether Util.isOxford reports true for the context. The author name,
 * one feature flag and the language pair are set the same way in both cases, and callers read the
 * fields afterwards.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

public class DefaultSettings {

	public static void apply(Context c) {

		boolean isOxford=Util.isOxford(c);


		AppConstants.authorName="Jordan Blake";
		AppConstants.alwaysEnabledFeature = true;


		// The two branches give the oxford and non-oxford flags opposite values and set
		// alwaysEnabledOption to true in both; defaultCount is 2 here and 5 otherwise.
		if (isOxford) {


			AppConstants.oxfordOnlyOption = true;
			AppConstants.oxfordOnlyFeature = true;
			AppConstants.oxfordOnlySetting=true;

			AppConstants.nonOxfordOption=false;

			AppConstants.alwaysEnabledOption=true;

			AppConstants.defaultCount=2;
			AppConstants.nonOxfordFeature=false;



		} else {


			AppConstants.defaultCount=5;


			AppConstants.oxfordOnlyOption=false;
			AppConstants.oxfordOnlyFeature = false;
			AppConstants.oxfordOnlySetting=false;
			AppConstants.nonOxfordOption=true;

			AppConstants.alwaysEnabledOption=true;
			AppConstants.nonOxfordFeature=true;




		}
		// app settings
		AppConstants.sourceLanguage="EN";
		AppConstants.targetLanguage="DE";
		AppConstants.languagePairName="English/Deutsch";

	}
}
