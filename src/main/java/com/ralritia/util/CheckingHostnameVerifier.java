/*
 * Hostname verifier that passes every check to the platform default verifier of
 * HttpsURLConnection; HttpClient2 installs it on each HTTPS connection it opens.
 */
package com.ralritia.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class CheckingHostnameVerifier implements HostnameVerifier
{
   @Override
   public boolean verify(String s, SSLSession sslsession) 
   {
      // 使用系统默认的主机名校验
      return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
   }
}
