#!/usr/bin/env python3
"""Stand-in for the event backend, which can't be had here: a small working replacement.

It serves the calls of the app's Global.EventsService under its root (http://127.0.0.1:PORT/),
and the files under photos/ and documents/, from the users, speakers and events of data.json,
kept in memory. Usage: python3 stubs/server.py [PORT] (8080 by default).
"""
import json
import os
import random
import secrets
import sys
from datetime import date
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
USERS = DATA["users"]
PROFILE_FIELDS = ("firstname", "lastname", "email", "address1", "postalcode", "city", "mobile",
                  "ville_organisme", "titre", "cin")


def user_json(user):
    shown = {k: v for k, v in user.items() if k not in ("password", "code")}
    return {"code": 1, "user": shown}


def signed_in(user):
    """Answers a successful sign-in: the user with a fresh api_token."""
    user["api_token"] = secrets.token_hex(20)
    return user_json(user)


def find(key, value):
    return next((u for u in USERS if value and u.get(key) == value), None)


def speakers(ids):
    return [DATA["speakers"][i] for i in ids]


def seance_json(s):
    out = {k: v for k, v in s.items() if k not in ("speakers",)}
    out["intervenants"] = speakers(s["speakers"])
    return out


def event_json(e):
    seances = e["seances"]
    docs = [dict(d, event_seance_id=None) for d in e["documents"]]
    for s in seances:
        docs += [dict(d, event_seance_id=s["id"], event_seance={"name": s["name"]}) for d in s["documents"]]
    ids = []
    for s in seances:
        ids += [i for i in s["speakers"] if i not in ids]
    days = (date.fromisoformat(e["end_date"]) - date.fromisoformat(e["begin_date"])).days + 1
    out = {k: v for k, v in e.items() if k != "seances"}
    out.update(nb_jours=days, documents=docs, intervenants=speakers(ids),
               event_date=[{"date": d} for d in sorted({s["date"] for s in seances})])
    return out


def login(form):
    user = find("email", form.get("email"))
    if user is None or user["password"] != form.get("password"):
        return {"code": -1}
    return signed_in(user)


def register(form):
    if not form.get("email") or find("email", form["email"]):
        return {"code": -1}
    user = {k: form.get(k, "") for k in ("firstname", "lastname", "email", "titre", "cin", "password")}
    USERS.append(user)
    return signed_in(user)


def events(form):
    if find("api_token", form.get("api_token")) is None:
        return {"code": -1}
    return {"code": 1, "events": [event_json(e) for e in DATA["events"]]}


def seances(form):
    if find("api_token", form.get("api_token")) is None:
        return {"code": -1}
    event = next((e for e in DATA["events"] if str(e["event_id"]) == form.get("event_id")), None)
    if event is None:
        return {"code": 0}
    ordered = sorted(event["seances"], key=lambda s: (s["date"], s["begin_hour"]))
    return {"code": 1, "seances": [seance_json(s) for s in ordered]}


def forgot(form):
    user = find("email", form.get("email"))
    if user is None:
        return {"code": -1}
    user["code"] = "%06d" % random.randrange(1000000)
    user.setdefault("api_token", secrets.token_hex(20))
    print("Mail to %s: your verification code is %s" % (user["email"], user["code"]), flush=True)
    return {"code": 1, "user": {"code": user["code"], "api_token": user["api_token"]}}


def reset(form):
    user = find("api_token", form.get("api_token"))
    if user is None or not form.get("password"):
        return {"code": -1}
    user["password"] = form["password"]
    user.pop("code", None)
    return signed_in(user)


def profile(form, photo):
    user = find("api_token", form.get("api_token"))
    if user is None:
        return {"code": -1}
    for key in PROFILE_FIELDS:
        if key in form:
            user[key] = form[key]
    if photo:
        name = "user%d_%s" % (USERS.index(user), os.path.basename(photo[0]) or "photo.png")
        with open(os.path.join(FILES, "photos", name), "wb") as f:
            f.write(photo[1])
        user["photo"] = name
    return user_json(user)


CALLS = {"/api/login": login, "/api/register": register, "/api/events": events,
         "/api/seances": seances, "/api/password/forgot": forgot, "/api/password/reset": reset}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        folder, _, name = unquote(self.path.split("?")[0]).lstrip("/").partition("/")
        path = os.path.join(FILES, folder, os.path.basename(name))
        if folder not in ("photos", "documents") or not os.path.isfile(path):
            return self.send(404, b"not found", "text/plain")
        with open(path, "rb") as f:
            self.send(200, f.read(), "application/octet-stream")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        content_type = self.headers.get("Content-Type", "")
        if self.path == "/api/profile" and content_type.startswith("multipart/form-data"):
            form, photo = multipart(content_type, body)
            answer = profile(form, photo)
        elif self.path in CALLS:
            form = {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
            answer = CALLS[self.path](form)
        else:
            return self.send(404, b"not found", "text/plain")
        self.send(200, json.dumps(answer, ensure_ascii=False).encode("utf-8"))


def multipart(content_type, body):
    """The text fields of a multipart body, and its photo part as (file name, bytes) or None."""
    message = BytesParser(policy=HTTP).parsebytes(b"Content-Type: " + content_type.encode() + b"\r\n\r\n" + body)
    form, photo = {}, None
    for part in message.iter_parts():
        name = part.get_param("name", header="content-disposition")
        if name == "photo":
            photo = (part.get_filename() or "", part.get_payload(decode=True))
        else:
            form[name] = part.get_payload(decode=True).decode("utf-8")
    return form, photo


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("Event backend stand-in on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
