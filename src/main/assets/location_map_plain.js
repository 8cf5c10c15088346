/*
 * Plain map for the asset pages location_list_*.html: no tiles, the places are dots laid out by
 * latitude and longitude in the page. The app hands places in with showMap(list) and hears back
 * through window.jsObject (the @JavascriptInterface bridge of its map screen).
 */
var places = [], events = [], selected = -1, me = null, view = null;

function bridge() {
	return window.jsObject || {};
}

/* The view holds every place, the events shown and my location, with a margin. */
function fit() {
	var all = places.concat(events).concat(me ? [me] : []);
	if (all.length === 0) {
		return;
	}
	var v = {maxLat: -90, minLat: 90, maxLng: -180, minLng: 180};
	all.forEach(function (p) {
		v.maxLat = Math.max(v.maxLat, +p.lat); v.minLat = Math.min(v.minLat, +p.lat);
		v.maxLng = Math.max(v.maxLng, +p.lng); v.minLng = Math.min(v.minLng, +p.lng);
	});
	var dLat = Math.max(v.maxLat - v.minLat, 0.01) * 0.2, dLng = Math.max(v.maxLng - v.minLng, 0.01) * 0.2;
	view = {maxLat: v.maxLat + dLat, minLat: v.minLat - dLat, maxLng: v.maxLng + dLng, minLng: v.minLng - dLng};
	draw();
	if (bridge().getViewBounds) {
		bridge().getViewBounds(view.maxLat, view.maxLng, view.minLat, view.minLng);
	}
}

function dot(p, cls, text, onclick) {
	var d = document.createElement('div');
	d.className = 'dot ' + cls;
	d.style.top = ((view.maxLat - p.lat) / (view.maxLat - view.minLat) * 100) + '%';
	d.style.left = ((p.lng - view.minLng) / (view.maxLng - view.minLng) * 100) + '%';
	d.textContent = text;
	d.onclick = onclick;
	document.getElementById('map').appendChild(d);
}

function draw() {
	var map = document.getElementById('map');
	map.innerHTML = '';
	if (!view) {
		return;
	}
	events.forEach(function (e) { dot(e, 'event', '', null); });
	places.forEach(function (p, i) {
		dot(p, i === selected ? 'place selected' : 'place', p.cn_name || p.name || String(i + 1), function () {
			onTipClick(i);
		});
	});
	if (me) {
		dot(me, 'me', '', null);
	}
}

/* The places of the screen's cards, in card order. */
function showMap(list) {
	places = list || [];
	selected = -1;
	fit();
}

/* Selects the place of card i; a tap on the map (fromCard not false) turns the cards to it. */
function onTipClick(i, fromCard) {
	selected = i;
	draw();
	if (fromCard !== false && bridge().setViewPagerPosition) {
		bridge().setViewPagerPosition(i);
	}
}

/* The plan's events of the day, shown beside the places. */
function showEvnts(list) {
	events = list || [];
	fit();
}

function clearEventsSelect() {
	events = [];
	draw();
}

var clearEvents = clearEventsSelect;

function showMyLocation(lat, lng) {
	me = {lat: lat, lng: lng};
	draw();
}

function focusCurLocation() {
	fit();
}

window.onload = function () {
	if (bridge().showListMap) {
		bridge().showListMap();
	}
};
