package com.tortario.qanda.schoollife;

public interface SchoolLifeHomeActivity_GeneratedInjector {
    void injectSchoolLifeHomeActivity(SchoolLifeHomeActivity schoolLifeHomeActivity);
}
