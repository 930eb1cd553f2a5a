/*
 * OkHttp interceptor that adds a Host header to each request, adds a Referer for forum URLs, and
 * puts the current ticket cookie ahead of any cookies the request already carries.
 */
package com.tencent.wegame.core;

import java.io.IOException;

import app.log2.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class TicketCookieInterceptor implements Interceptor {

    private Logger.TagLogger logger = new Logger.TagLogger("WGTicketCookieIntercept");

    private String host;

    public TicketCookieInterceptor(String host) {
        this.host = host;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        String url = chain.request().url().toString();
        // Forum URLs over http and over https get the same fixed Referer.
        if(url.startsWith("http://forum.app.example") || url.startsWith("https://forum.app.example")){
            builder.addHeader("Referer", "http://app.example/index.html");
        }

        // builder.header replaces the Cookie header, so the ticket comes first and the old cookies
        // follow: ticket "a=1" with existing "b=2" gives "a=1;b=2". A null ticket leaves the
        // cookies untouched.
        String cookiesStr = ServiceType.getTicketCookie();
        if (cookiesStr != null) {
            String oldCookies = chain.request().header("Cookie");
            if (oldCookies != null) {
                cookiesStr += ";";
                cookiesStr += oldCookies;
            }
            builder.header("Cookie", cookiesStr);
        }

        builder.addHeader("Host", host);
        return chain.proceed(builder.build());
    }
}
