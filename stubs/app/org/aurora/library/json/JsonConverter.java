package org.aurora.library.json;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Stand-in for the aurora library's JSON mapper (no registry serves it): hands on to Gson, keying each
 * field by its {@link JsonColunm} name. A String result is the text itself, JSON or not.
 */
public class JsonConverter {
	private static final Gson GSON = new GsonBuilder()
			.setFieldNamingStrategy(f -> f.isAnnotationPresent(JsonColunm.class)
					? f.getAnnotation(JsonColunm.class).name() : f.getName())
			.create();

	@SuppressWarnings("unchecked")
	public <T> T fromJson(String text, Type type) {
		if (type == String.class) {
			return (T) text;
		}
		return GSON.fromJson(text, type);
	}
}
