/*
 * One domain node for network switching. The protocol header, domain and legal IP list have no
 * setters, so they stay null unless filled reflectively, as by a JSON library. formalDomain and
 * isUseful have setters, so code can mark a node usable and record a domain for it.
 */
package com.callenia.baselibrary.bean;

import java.util.List;

/**
 * 网络切换域名节点
 */
public class ChangeNetItem {
    private String https_protocol_header;
    private String domain;
    private List<String> legal_ip;
    private String formalDomain;
    private boolean isUseful;

    public String getHttps_protocol_header() {
        return https_protocol_header;
    }

    public String getDomain() {
        return domain;
    }

    public List<String> getLegal_ip() {
        return legal_ip;
    }

    public String getFormalDomain() {
        return formalDomain;
    }

    public void setFormalDomain(String formalDomain) {
        this.formalDomain = formalDomain;
    }

    public boolean isUseful() {
        return isUseful;
    }

    public void setUseful(boolean useful) {
        isUseful = useful;
    }
}
