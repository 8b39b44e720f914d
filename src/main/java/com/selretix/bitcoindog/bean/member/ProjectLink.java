/*
 * Pairs an image resource id with a link string, both set through the static factory.
 */
package com.selretix.bitcoindog.bean.member;

public class ProjectLink {
    public int imgRes;
    public String link;
    public static ProjectLink newInstance(int imgRes,String link){
        ProjectLink projectLink=new ProjectLink();
        projectLink.imgRes=imgRes;
        projectLink.link=link;
        return projectLink;
    }
}
