/*
 * Parses a spider's category response into a page of videos and posts it to a LiveData; resultData
 * is one such LiveData callers can pass as the target.
 */
package com.lorretec;

import androidx.lifecycle.MutableLiveData;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class CategoryLoader {
    public final MutableLiveData<AbsXml> resultData = new MutableLiveData<>();

    // Turns a spider's category JSON ({"list":[{vod_id, vod_name, vod_pic, vod_remarks}]}) into the page's videos.
    public void postResult(MutableLiveData<AbsXml> target, String json, String sourceKey) throws JSONException {
        AbsXml xml = new AbsXml();
        xml.movie = new Movie();
        xml.movie.videoList = new ArrayList<>();
        // A missing list yields an empty page, and missing fields become empty strings through
        // optString; a list item that is not an object throws JSONException.
        JSONArray list = new JSONObject(json).optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            Movie.Video video = new Movie.Video();
            video.id = item.optString("vod_id");
            video.name = item.optString("vod_name");
            video.pic = item.optString("vod_pic");
            video.note = item.optString("vod_remarks");
            // Each video keeps the source key given by the caller.
            video.sourceKey = sourceKey;
            xml.movie.videoList.add(video);
        }
        // postValue lets this run off the main thread.
        target.postValue(xml);
    }
}
