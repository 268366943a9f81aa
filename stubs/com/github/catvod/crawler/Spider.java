// Stand-in for the spider plug-in base class (catvod crawler): a site's plug-in, named by the config, subclasses it.
package com.github.catvod.crawler;

import java.util.HashMap;
import java.util.List;

public abstract class Spider {
    public abstract String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) throws Exception;

    public abstract String detailContent(List<String> ids) throws Exception;

    public abstract String playerContent(String flag, String id, List<String> vipFlags) throws Exception;
}
