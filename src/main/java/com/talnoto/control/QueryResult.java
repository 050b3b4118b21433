/*
 * Plain holder pairing a BindResult status with the list of box ids, as returned by
 * HttpUtils.queryBindRelation and read by the helper's list handling.
 */
package com.talnoto.control;

import java.util.ArrayList;

public class QueryResult {
    private BindResult result;
    private ArrayList<String> stbList;

    public void setResult(BindResult result){
        this.result = result;
    }

    public BindResult getResult(){
        return result;
    }

    public void setStbList(ArrayList<String> stbList){
        this.stbList = stbList;
    }

    public ArrayList<String> getStbList(){
        return stbList;
    }
}
