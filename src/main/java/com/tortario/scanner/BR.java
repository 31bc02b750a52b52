package com.tortario.scanner;

public class BR {
}
