/*
 * Wraps one server response string. The constructor parses it with Gson's JsonParser, takes the
 * status code from the "error" field and the message from "msg", and keeps the root object for
 * later typed extraction. The get methods then map either the whole root or a named child object
 * or array onto a caller-supplied type through a Gson built in the constructor. They return null
 * when there is no root or when the mapping throws a JsonSyntaxException. A nested adapter handles
 * Date values using a SimpleDateFormat held in a static field, which each constructor call
 * replaces.
 */
package com.symevia.util;

import android.util.Log;

import cn.trinea.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ResponseJson 工具类
 */
public class ResponseJsonUtil {
    /**
     * Pattern used by the one-argument constructor, both for Gson and for the static format field.
     */
    private static String dft = "yyyy-MM-dd HH:mm:ss";
    /**
     * Static and reassigned by every constructor, so the Date deserializer parses with the pattern
     * of whichever instance was built most recently, not necessarily the instance doing the
     * parsing.
     */
    private static SimpleDateFormat format;

    private Gson gson;
    private JsonArray jsonArray;
    private String msg;
    private Integer ret;
    private JsonObject rootNode;

    public ResponseJsonUtil(String json) {
        // Registers the Date adapter, so dates are written as epoch milliseconds and read through
        // the static format.
        this.gson = new GsonBuilder().registerTypeAdapter(Date.class, new ResponseJsonUtil.DateSerializerUtil()).setDateFormat(dft).create();
        format = new SimpleDateFormat(dft);
        init(json);
    }

    private void init(String json) {
        JsonParser parser = new JsonParser();
        // json must not be null: its length is read here, outside the try block, so a null
        // argument throws instead of producing the failure code below.
        Log.i("ResponseJsonUtil",""+json.length());
        try {
         this.rootNode = parser.parse(json).getAsJsonObject();
            // Both fields are optional; an absent one leaves its field null, so getRet() returns
            // null for a body with no "error" key.
            JsonElement retNode = this.rootNode.get("error");
            JsonElement msgNode = this.rootNode.get("msg");
            if (retNode != null) {
                this.ret = retNode.getAsInt();
            }
            if (msgNode != null) {
                this.msg = msgNode.getAsString();
            }
        } catch (Exception e) {
            // Any parse failure, including a body that is not a JSON object, becomes code 2 with a
            // connection-failure message. rootNode stays null if parsing itself failed, so the
            // extractors then return null.
            this.ret =  2 ;
            this.msg =  "连接失败." ;
        }
 
    }

    public ResponseJsonUtil(String json, String dateformat) {
        // No Date adapter is registered here, so Date fields use Gson's own date handling with the
        // given pattern.
        this.gson = new GsonBuilder().setDateFormat(dateformat).create();
        format = new SimpleDateFormat(dateformat);
        init(json);
    }

    public <T> T getJsonByNode(Type typeOfT) {
        try {
          if(this.rootNode != null){
            return gson.fromJson(this.rootNode, typeOfT);
          }
        } catch (JsonSyntaxException e) {
        }

        return null;
    }

    public <T> T getJsonByNodeList(Type typeOfT) {
        try {
        	if(this.rootNode != null){
            	JsonArray  jsonArray = this.rootNode.getAsJsonArray();
                return gson.fromJson(jsonArray, typeOfT);
        	}
        } catch (JsonSyntaxException | IllegalStateException e) {}
        return null;
    }
    /**
     * 
     * @param nodeName 节点名字
     * @param typeOfT
     * @return
     */
    public <T> T getJsonListNode(String nodeName, Type typeOfT) {
        try {
        	if(this.rootNode != null){
        		// A blank node name maps the whole root instead of a child.
        		if (StringUtils.isBlank(nodeName)) {
            		return gson.fromJson(this.rootNode, typeOfT);
            	} else {
	            	JsonArray  jsonArray = this.rootNode.getAsJsonArray(nodeName);
	                return gson.fromJson(jsonArray, typeOfT);
            	}
        	}
        } catch (JsonSyntaxException e) {}
        return null;
    }
    /**
     * 
     * @param nodeName 节点名字
     * @param typeOfT
     * @return
     */
    public <T> T getJsonNode(String nodeName, Type typeOfT) {
        try {
        	if(this.rootNode != null){
        		if (StringUtils.isBlank(nodeName)) {
            		return gson.fromJson(this.rootNode, typeOfT);
            	} else {
	        		JsonObject jsonObject = this.rootNode.getAsJsonObject(nodeName);
	                return gson.fromJson(jsonObject, typeOfT);
            	}
        	}
        } catch (JsonSyntaxException e) {}
        return null;
    }

    public <T> T toJsonListNode(JsonObject jsonobj,String nodeName, Type typeOfT) {
      if(jsonobj != null){
        try {
            JsonArray  jsonArray = jsonobj.getAsJsonArray(nodeName);
            return gson.fromJson(jsonArray, typeOfT);
        } catch (JsonSyntaxException e) {}
      }
      return null;
    }
    
    public <T> T toJsonListNode(JsonArray ja, Type typeOfT) {
    if(ja != null){
       try {
           return gson.fromJson(ja, typeOfT);
       } catch (JsonSyntaxException e) {}
      }
      return null;
    }
    
    public <T> T toJsonNode(JsonObject jsonobj,String nodeName, Type typeOfT) throws NullPointerException {
      
      // Unlike the other extractors, this one signals failure by throwing: a null object or a
      // JsonSyntaxException each becomes a NullPointerException whose message names the node.
      if(jsonobj==null){
          throw new NullPointerException(nodeName+" is null;");
      }
      try {
          JsonObject jsonObject = jsonobj.getAsJsonObject(nodeName);
          return gson.fromJson(jsonObject, typeOfT);
      } catch (JsonSyntaxException e) {
          throw new NullPointerException(nodeName+" is null;");
      }
    }

    public Integer getRet() {
        return this.ret;
    }

    public String getMsg() {
        // Normalises the message and stores the result back into the field. A blank message
        // becomes the connection-failure text, and anything over 50 characters, for example an
        // 80-character exception trace, becomes the generic server-error text.
        if(StringUtils.isBlank(this.msg)){
            this.msg =  "连接失败." ;
        } else if(this.msg.length()>50){
            this.msg =  "服务器出现错误." ;
        }
        
        return this.msg;
    }

    public JsonObject getRootNode() {
        return this.rootNode;
    }

    public Gson getGson() {
        return this.gson;
    }

    public JsonArray getJsonArray() {
        return jsonArray;
    }

    private static class DateSerializerUtil
            implements JsonSerializer<Date>, JsonDeserializer<Date> {
        private DateSerializerUtil() {
        }

        public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
            // Dates go out as a number of milliseconds since the epoch.
            return new JsonPrimitive(Long.valueOf(date.getTime()));
        }

        public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            Date date = null;
            try {
              if(element!=null){
              // Incoming dates are read as strings. A blank value yields null, and text that does
              // not fit the static pattern is logged and also yields null.
              String value = element.getAsJsonPrimitive().getAsString();
                if (!StringUtils.isBlank(value)) {
                    date = ResponseJsonUtil.format.parse(element.getAsJsonPrimitive().getAsString());
                }
              }
            } catch (ParseException e) {
                Log.v("ResponseJsonUtil", element.toString() + " 时间格式出现错误." + e.getMessage());
            }
            return date;
        }
    }
}
