/*
 * Reads a bind-relation XML reply into a QueryResult. The getBindRelation element's result and
 * resultDesc attributes fill a BindResult, and each bindRelation element adds its stbUserId to a
 * list. Elements are matched by name wherever they occur, and any parse error propagates to the
 * caller.
 */
package com.talnoto.control;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class BindRelationParser {

	public QueryResult parse(InputStream xml) throws Exception {
		QueryResult queryResult = null;

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(xml, "UTF-8");

		int eventType = parser.getEventType();
		BindResult result = null;
		ArrayList<String> stbUserIds = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// These defaults, code 1 with a failure text, remain when the reply has no
				// getBindRelation element.
				queryResult = new QueryResult();
				result = new BindResult();
				result.setResult(1);
				result.setResultDesc("请求失败！");
				break;
			case XmlPullParser.START_TAG:
				Log.i("yang", "parser.getName()::" + parser.getName());
				if (parser.getName().equals("getBindRelation")) {
					// A missing or non-numeric result attribute makes parseInt throw, which ends
					// the parse.
					result.setResult(Integer.parseInt(parser
							.getAttributeValue(null, "result")));
					result.setResultDesc(parser.getAttributeValue(null,
							"resultDesc"));
					Log.i("yang", "parser.result.getResult()::"
							+ result.getResult());
					Log.i("yang", "parser.result.setResultDecp()::"
							+ result.getResultDesc());
				} else if (parser.getName().equals("bindRelations")) {
					// The list exists only once bindRelations is seen, so a reply without that
					// element passes null to setStbList.
					stbUserIds = new ArrayList<String>();
				} else if (parser.getName().equals("bindRelation")) {
					// For two bindRelation elements with stbUserId "a" and "b", the list ends as
					// [a, b].
					stbUserIds.add(parser.getAttributeValue(null, "stbUserId"));
				}
				break;
			}
			eventType = parser.next();
		}
		Log.i("yang", "queryResult==null::" + (queryResult == null));
		Log.i("yang", "result==null::" + (result == null));
		queryResult.setResult(result);
		queryResult.setStbList(stbUserIds);
		return queryResult;
	}
}
