package com.tortario.qanda.schoolexam;

public final class ToolBoxOuterClass {
}
