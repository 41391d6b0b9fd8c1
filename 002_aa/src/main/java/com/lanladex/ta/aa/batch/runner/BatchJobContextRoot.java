package com.lanladex.ta.aa.batch.runner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Resolves the context root in this order: the system property, the environment override, the
 * caller's value, then the application id inside the VCAP_APPLICATION JSON.
 */
public class BatchJobContextRoot {

	// either System.property or environmental variable to signify override
	private static final String CONTEXT_OVERRIDE = "contextOverride";
	private static final String CONTEXT_JAVABATCH_OVERRIDE = "CONTEXT_JAVABATCH_OVERRIDE";
	private static final String CONTEXT_VCAP = "VCAP_APPLICATION";
	private static final String CONTEXT_VCAP_APPLICAATION_ID = "application_id";

	public static String determineContextRoot(String inputContext) {

		// the system property override takes precedence over everything
		String context = getSysPropertyContextOverride();

		// if it's null or empty, get the env var if
		// present, this overrides batch job queue
		if (isEmptyOrNull(context)) {
			context = getEnvContextOverride();
		}

		// Only null and "" fall through. Nothing is trimmed, so a whitespace-only value counts as
		// set.
		if (isEmptyOrNull(context)) {
			context = inputContext;
		}

		// if it null or empty, retrieve Pivotal env var
		// containing the application id
		if (isEmptyOrNull(context)) {
			String jsonVcap = getEnvVCapApplication();
			context = getVCapApplicationID(jsonVcap);
		}

		// Adds a leading slash when it is missing: "batch" becomes "/batch" and "/batch" is
		// unchanged. Null is returned when no source gives a value.
		if (context != null && !context.startsWith("/")) {
			context = "/" + context;
		}

		return context;

	}

	// Retrieve the application ID (i.e., context root)
	public static String getVCapApplicationID(String jsonVcap) {

		String context = null;

		if (!isEmptyOrNull(jsonVcap)) {
			// A parse failure on malformed JSON is not caught here and reaches the caller.
			JsonElement element = new JsonParser().parse(jsonVcap);
			if (element != null && element.isJsonObject()) {
				JsonObject vcapObj = element.getAsJsonObject();
				// When application_id is absent the result stays null.
				if (vcapObj != null && vcapObj.get(CONTEXT_VCAP_APPLICAATION_ID) != null) {
					// The slash is already added here, so the check in determineContextRoot leaves
					// this value as is.
					context = "/" + vcapObj.get(CONTEXT_VCAP_APPLICAATION_ID).getAsString();
				}
			}
		}
		return context;
	}

	private static boolean isEmptyOrNull(String s) {
		return s == null || s.isEmpty();
	}

	public static String getEnvVCapApplication() {
		return System.getenv(CONTEXT_VCAP);
	}

	public static String getEnvContextOverride() {
		return System.getenv(CONTEXT_JAVABATCH_OVERRIDE);
	}

	public static String getSysPropertyContextOverride() {
		return System.getProperty(CONTEXT_OVERRIDE);
	}
}
