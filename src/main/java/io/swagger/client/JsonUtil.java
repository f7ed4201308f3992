/*
 * Turns model objects into JSON and JSON back into model objects or lists of them, using Gson with
 * one shared date pattern. One static builder is configured once when the class loads, and every
 * call builds a fresh Gson from it. The two deserialize methods map the caller's class to a Gson
 * type through a pair of parallel name lookups, one for lists and one for single objects, and then
 * cast the result to whatever type the caller expects. A model type must be added to both lookups
 * to be read back as that type.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.AddressesData;
import io.swagger.client.model.AdsLocationData;
import io.swagger.client.model.AgeDetails;
import io.swagger.client.model.CampaignData;
import io.swagger.client.model.CategoryNewsData;
import io.swagger.client.model.CommentData;
import io.swagger.client.model.CustomAdvertismentData;
import io.swagger.client.model.CustomMediaGalleryItemData;
import io.swagger.client.model.CustomNewsData;
import io.swagger.client.model.CustomSurveyResult;
import io.swagger.client.model.CustomUserResponse;
import io.swagger.client.model.Details;
import io.swagger.client.model.EducationLevelDetails;
import io.swagger.client.model.GenderDetails;
import io.swagger.client.model.LightNewsData;
import io.swagger.client.model.LightUser;
import io.swagger.client.model.LightUserData;
import io.swagger.client.model.MaritualStutusDetails;
import io.swagger.client.model.MediaData;
import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.MobileSurveyCategory;
import io.swagger.client.model.NationalityDetails;
import io.swagger.client.model.PlatformData;
import io.swagger.client.model.ProfessionDetails;
import io.swagger.client.model.Question;
import io.swagger.client.model.Response;
import io.swagger.client.model.Section;
import io.swagger.client.model.Statistics;
import io.swagger.client.model.StatisticsQuestion;
import io.swagger.client.model.UserPost;
import io.swagger.client.model.UserPostQuestion;
import io.swagger.client.model.UserPostSection;
import io.swagger.client.model.UsersData;

import java.util.List;

public class JsonUtil {
    /**
     * Public and mutable, so any setting changed here after class load affects every Gson that
     * getGson creates later, but not Gson instances already created.
     */
    public static GsonBuilder gsonBuilder;
	static {
		gsonBuilder = new GsonBuilder();
		// Dates are written and read as, for example, 2020-01-31T14:05:09, with no zone offset and
		// no fraction of a second.
		gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	}

	/**
	 * Builds a new Gson on every call instead of caching one, so each serialize or deserialize
	 * call pays the build cost and picks up the builder's current settings.
	 */
	public static Gson getGson() {
		return gsonBuilder.create();
	}

	/**
	 * The builder never enables null serialization, so under Gson's default any null field is left
	 * out of the output instead of being written as null.
	 */
	public static String serialize(Object obj) {
		return getGson().toJson(obj);
	}
	
	/**
	 * The raw Class and the unchecked cast mean the compiler does not check T. A caller that
	 * assigns the result to List<Question> while passing another class gets a ClassCastException
	 * only when it reads an element.
	 */
	public static <T> T deserializeToList(String json, Class cls) {
		return (T) getGson().fromJson(json, getListTypeForDeserialization(cls));
	}
	
	/**
	 * Same unchecked cast as deserializeToList. A class missing from the lookup is read as plain
	 * Object, so JSON objects come back as Gson's generic maps and the cast to the model type
	 * fails when used.
	 */
	public static <T> T deserializeToObject(String json, Class cls) {
		return (T) getGson().fromJson(json, getTypeForDeserialization(cls));
	}

	/**
	 * Chooses the list type by comparing the class's simple name, ignoring case, against fixed
	 * names; the package is not checked. A null class throws NullPointerException here. Each match
	 * builds an anonymous TypeToken subclass, which keeps the element type after erasure. For
	 * example, Question.class has simple name "Question", the third-from-last group of checks
	 * matches it, and Gson fills the list with Question objects instead of generic maps.
	 */
	public static java.lang.reflect.Type getListTypeForDeserialization(Class cls) {

		// Any class with one of these simple names matches, even one from another package, and is
		// read as the model class of that name.
		String className = cls.getSimpleName();
		
        // The names are all distinct and each is compared for equality, not by substring, so the
        // order of these checks does not change which branch matches. For example, "Details" does
        // not match "AgeDetails".
        if ("AdsLocationData".equalsIgnoreCase(className))
            return new TypeToken<List<AdsLocationData>>(){}.getType();

        if ("AddressesData".equalsIgnoreCase(className))
            return new TypeToken<List<AddressesData>>(){}.getType();

        if ("AgeDetails".equalsIgnoreCase(className))
            return new TypeToken<List<AgeDetails>>(){}.getType();

        if ("CampaignData".equalsIgnoreCase(className))
            return new TypeToken<List<CampaignData>>(){}.getType();

        if ("CategoryNewsData".equalsIgnoreCase(className))
            return new TypeToken<List<CategoryNewsData>>(){}.getType();

        if ("CommentData".equalsIgnoreCase(className))
            return new TypeToken<List<CommentData>>(){}.getType();

        if ("CustomAdvertismentData".equalsIgnoreCase(className))
            return new TypeToken<List<CustomAdvertismentData>>(){}.getType();

        if ("CustomMediaGalleryItemData".equalsIgnoreCase(className))
            return new TypeToken<List<CustomMediaGalleryItemData>>(){}.getType();

        if ("CustomNewsData".equalsIgnoreCase(className))
            return new TypeToken<List<CustomNewsData>>(){}.getType();

        if ("CustomSurveyResult".equalsIgnoreCase(className))
            return new TypeToken<List<CustomSurveyResult>>(){}.getType();

        if ("CustomUserResponse".equalsIgnoreCase(className))
            return new TypeToken<List<CustomUserResponse>>(){}.getType();

        if ("Details".equalsIgnoreCase(className))
            return new TypeToken<List<Details>>(){}.getType();

        if ("EducationLevelDetails".equalsIgnoreCase(className))
            return new TypeToken<List<EducationLevelDetails>>(){}.getType();

        if ("GenderDetails".equalsIgnoreCase(className))
            return new TypeToken<List<GenderDetails>>(){}.getType();

        if ("LightNewsData".equalsIgnoreCase(className))
            return new TypeToken<List<LightNewsData>>(){}.getType();

        if ("LightUser".equalsIgnoreCase(className))
            return new TypeToken<List<LightUser>>(){}.getType();

        if ("LightUserData".equalsIgnoreCase(className))
            return new TypeToken<List<LightUserData>>(){}.getType();

        if ("MaritualStutusDetails".equalsIgnoreCase(className))
            return new TypeToken<List<MaritualStutusDetails>>(){}.getType();

        if ("MediaData".equalsIgnoreCase(className))
            return new TypeToken<List<MediaData>>(){}.getType();

        if ("MobileSurvey".equalsIgnoreCase(className))
            return new TypeToken<List<MobileSurvey>>(){}.getType();

        if ("MobileSurveyCategory".equalsIgnoreCase(className))
            return new TypeToken<List<MobileSurveyCategory>>(){}.getType();

        if ("NationalityDetails".equalsIgnoreCase(className))
            return new TypeToken<List<NationalityDetails>>(){}.getType();

        if ("PlatformData".equalsIgnoreCase(className))
            return new TypeToken<List<PlatformData>>(){}.getType();

        // "GovermentDetails" is imported from nowhere and maps to List<Object>, which has the same
        // result as the fallback at the end.
        if ("GovermentDetails".equalsIgnoreCase(className))
            return new TypeToken<List<Object>>(){}.getType();

        if ("ProfessionDetails".equalsIgnoreCase(className))
            return new TypeToken<List<ProfessionDetails>>(){}.getType();

        if ("Question".equalsIgnoreCase(className))
            return new TypeToken<List<Question>>(){}.getType();

        if ("Response".equalsIgnoreCase(className))
            return new TypeToken<List<Response>>(){}.getType();

        if ("Section".equalsIgnoreCase(className))
            return new TypeToken<List<Section>>(){}.getType();

        if ("Statistics".equalsIgnoreCase(className))
            return new TypeToken<List<Statistics>>(){}.getType();

        if ("StatisticsQuestion".equalsIgnoreCase(className))
            return new TypeToken<List<StatisticsQuestion>>(){}.getType();

        if ("UserPost".equalsIgnoreCase(className))
            return new TypeToken<List<UserPost>>(){}.getType();

        if ("UserPostQuestion".equalsIgnoreCase(className))
            return new TypeToken<List<UserPostQuestion>>(){}.getType();

        if ("UserPostSection".equalsIgnoreCase(className))
            return new TypeToken<List<UserPostSection>>(){}.getType();

        if ("UsersData".equalsIgnoreCase(className))
            return new TypeToken<List<UsersData>>(){}.getType();

        // Any unknown name comes back as a list of Gson's generic values: objects as maps, numbers
        // as Double, and so on.
        return new TypeToken<List<Object>>(){}.getType();
    }
    

	/**
	 * Applies the same simple-name, case-insensitive matching as the list lookup, but returns the
	 * bare model type. The two methods must list the same names, or a class would read correctly
	 * as a list and not as a single object, or the other way round.
	 */
	public static java.lang.reflect.Type getTypeForDeserialization(Class cls) {

		String className = cls.getSimpleName();
		
        if ("AdsLocationData".equalsIgnoreCase(className))
            return new TypeToken<AdsLocationData>(){}.getType();

        if ("AddressesData".equalsIgnoreCase(className))
            return new TypeToken<AddressesData>(){}.getType();

        if ("AgeDetails".equalsIgnoreCase(className))
            return new TypeToken<AgeDetails>(){}.getType();

        if ("CampaignData".equalsIgnoreCase(className))
            return new TypeToken<CampaignData>(){}.getType();

        if ("CategoryNewsData".equalsIgnoreCase(className))
            return new TypeToken<CategoryNewsData>(){}.getType();

        if ("CommentData".equalsIgnoreCase(className))
            return new TypeToken<CommentData>(){}.getType();

        if ("CustomAdvertismentData".equalsIgnoreCase(className))
            return new TypeToken<CustomAdvertismentData>(){}.getType();

        if ("CustomMediaGalleryItemData".equalsIgnoreCase(className))
            return new TypeToken<CustomMediaGalleryItemData>(){}.getType();

        if ("CustomNewsData".equalsIgnoreCase(className))
            return new TypeToken<CustomNewsData>(){}.getType();

        if ("CustomSurveyResult".equalsIgnoreCase(className))
            return new TypeToken<CustomSurveyResult>(){}.getType();

        if ("CustomUserResponse".equalsIgnoreCase(className))
            return new TypeToken<CustomUserResponse>(){}.getType();

        if ("Details".equalsIgnoreCase(className))
            return new TypeToken<Details>(){}.getType();

        if ("EducationLevelDetails".equalsIgnoreCase(className))
            return new TypeToken<EducationLevelDetails>(){}.getType();

        if ("GenderDetails".equalsIgnoreCase(className))
            return new TypeToken<GenderDetails>(){}.getType();

        if ("LightNewsData".equalsIgnoreCase(className))
            return new TypeToken<LightNewsData>(){}.getType();

        if ("LightUser".equalsIgnoreCase(className))
            return new TypeToken<LightUser>(){}.getType();

        if ("LightUserData".equalsIgnoreCase(className))
            return new TypeToken<LightUserData>(){}.getType();

        if ("MaritualStutusDetails".equalsIgnoreCase(className))
            return new TypeToken<MaritualStutusDetails>(){}.getType();

        if ("MediaData".equalsIgnoreCase(className))
            return new TypeToken<MediaData>(){}.getType();

        if ("MobileSurvey".equalsIgnoreCase(className))
            return new TypeToken<MobileSurvey>(){}.getType();

        if ("MobileSurveyCategory".equalsIgnoreCase(className))
            return new TypeToken<MobileSurveyCategory>(){}.getType();

        if ("NationalityDetails".equalsIgnoreCase(className))
            return new TypeToken<NationalityDetails>(){}.getType();

        if ("PlatformData".equalsIgnoreCase(className))
            return new TypeToken<PlatformData>(){}.getType();

        // As in the list lookup, this name resolves to Object, the same as an unknown class.
        if ("GovermentDetails".equalsIgnoreCase(className))
            return new TypeToken<Object>(){}.getType();

        if ("ProfessionDetails".equalsIgnoreCase(className))
            return new TypeToken<ProfessionDetails>(){}.getType();

        if ("Question".equalsIgnoreCase(className))
            return new TypeToken<Question>(){}.getType();

        if ("Response".equalsIgnoreCase(className))
            return new TypeToken<Response>(){}.getType();

        if ("Section".equalsIgnoreCase(className))
            return new TypeToken<Section>(){}.getType();

        if ("Statistics".equalsIgnoreCase(className))
            return new TypeToken<Statistics>(){}.getType();

        if ("StatisticsQuestion".equalsIgnoreCase(className))
            return new TypeToken<StatisticsQuestion>(){}.getType();

        if ("UserPost".equalsIgnoreCase(className))
            return new TypeToken<UserPost>(){}.getType();

        if ("UserPostQuestion".equalsIgnoreCase(className))
            return new TypeToken<UserPostQuestion>(){}.getType();

        if ("UserPostSection".equalsIgnoreCase(className))
            return new TypeToken<UserPostSection>(){}.getType();

        if ("UsersData".equalsIgnoreCase(className))
            return new TypeToken<UsersData>(){}.getType();

        // Falls back to Object, so Gson returns its generic map or primitive wrapper for the JSON.
        return new	TypeToken<Object>(){}.getType();
    }

}
