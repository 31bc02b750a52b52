package com.tortario.qanda.schoolexam;

import ji.l_2;

public interface ToolBoxOrBuilder extends
    l_2 {
}
