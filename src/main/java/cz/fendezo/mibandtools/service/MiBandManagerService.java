package cz.fendezo.mibandtools.service;
