// Stand-in for a library that no registry serves: the model's translator, which this program never asks for a translation.
package org.colos.ejs.library.utils;

public class TranslatorUtil { }
