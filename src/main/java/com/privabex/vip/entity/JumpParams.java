/*
 * Immutable holder of eight values: a questionnaire id, an app module, a URL and title, plus two
 * generic long slots and two generic string slots. The constructor sets every field once and the
 * getters read them back. Nothing is validated, so null strings and zero longs pass through
 * unchanged.
 */
package com.privabex.vip.entity;

public final class JumpParams {
    private final long questionnaire;
    private final String appModule;
    private final String url;
    private final String title;
    /**
     * This class gives the two long and two string slots no fixed meaning; their content is
     * decided by whoever builds and reads the object.
     */
    private final long longParam1;
    private final long longParam2;
    private final String stringParam1;
    private final String stringParam2;

    /**
     * Arguments are stored in the order given, with no checks.
     */
    public JumpParams(long questionnaire,
                      String appModule,
                      String url,
                      String title,
                      long longParam1,
                      long longParam2,
                      String stringParam1,
                      String stringParam2) {
        this.questionnaire = questionnaire;
        this.appModule = appModule;
        this.url = url;
        this.title = title;
        this.longParam1 = longParam1;
        this.longParam2 = longParam2;
        this.stringParam1 = stringParam1;
        this.stringParam2 = stringParam2;
    }
    public final String getAppModule() {
        return appModule;
    }

    public final long getLongParam1() {
        return longParam1;
    }

    public final long getLongParam2() {
        return longParam2;
    }

    public final long getQuestionnaire() {
        return questionnaire;
    }

    public final String getStringParam1() {
        return stringParam1;
    }

    public final String getStringParam2() {
        return stringParam2;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }
}
