package com.tortario.qanda.schoollife;

public final class SchoolLifeHomeActivity_MembersInjector {
}
