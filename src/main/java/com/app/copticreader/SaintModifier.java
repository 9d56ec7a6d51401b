package com.app.copticreader;

/*
 * List of recognized saint modifiers
 */
public enum SaintModifier {
	/**
	 * Names must match modifier strings exactly, since parseModifier uses valueOf.
	 */
	Feast,
	VersesOfCymbals,
	Doxology,
	Intercessions,
	PraxisResponse,
	GospelResponse,
	Melody, 
	Psali
}
