/*
 * Holds a fixed build revision number and returns it as text.
 */
package com.zalrezo;

public class SvnVersion {
    public static int svn_version_anjian_vip  = 1307;

    public String getAnjianVipSvnVersion(){
        return String.valueOf(svn_version_anjian_vip);
    }
}
