package com.tortario.qanda.schoollife.di

class SchoolLifeRemoteApiModule {

    /**
     * Declares no members; the enclosing class itself holds no other members.
     */
    interface Binder

}
